// Stand-in for the Luban image compressor (not served): only the members this app calls.
package top.zibin.luban;

/** Names the compressed file: gets the source path, returns the file name to write. */
public interface OnRenameListener {
    String rename(String filePath);
}
