// Stand-in for the B4X library module DateUtils: only the module is used.
package b4a.example;

public class dateutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
