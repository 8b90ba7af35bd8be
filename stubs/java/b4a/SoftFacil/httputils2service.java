// Stand-in for the B4X library service HttpUtils2Service (OkHttpUtils2): httpjob does the HTTP work itself, so only the module is kept.
package b4a.SoftFacil;

public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }
}
