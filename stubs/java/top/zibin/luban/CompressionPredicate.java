// Stand-in for the Luban image compressor (not served): only the members this app calls.
package top.zibin.luban;

/** Decides per source path whether it is compressed (true) or passed on as it is (false). */
public interface CompressionPredicate {
    boolean apply(String path);
}
