package b.c.a.a.o.net;

import d.b0;
import d.d0;

import f.b_2;
import f.q.a_2;
import f.q.d_2;
import f.q.e_2;
import f.q.f_2;
import f.q.j;
import f.q.k;
import f.q.o;
import f.q.u;
import f.q.x;

import java.util.TreeMap;

public interface ApiService {
    @e_2
    @o
    b_2<d0> postForm(@x String url, @d_2 TreeMap<String, Object> params, @j TreeMap<String, String> headers);

    @o
    b_2<d0> postBody(@x String url, @a_2 b0 requestBody, @j TreeMap<String, String> headers);

    @f_2
    @k({"Content-Type:application/json", "Accept:application/json"})
    b_2<d0> getJson(@x String url, @u TreeMap<String, Object> params, @j TreeMap<String, String> headers);

    @f_2
    b_2<d0> getParams(@x String url, @u TreeMap<String, Object> params, @j TreeMap<String, String> headers);
}
