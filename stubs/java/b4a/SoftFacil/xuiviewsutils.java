// Stand-in for the B4X library module XUIViewsUtils (XUI Views): only the module is used.
package b4a.SoftFacil;

public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
