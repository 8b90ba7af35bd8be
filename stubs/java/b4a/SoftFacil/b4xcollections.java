// Stand-in for the B4X library module B4XCollections: only the module is used.
package b4a.SoftFacil;

public class b4xcollections {
    public static String _process_globals() throws Exception {
        return "";
    }
}
