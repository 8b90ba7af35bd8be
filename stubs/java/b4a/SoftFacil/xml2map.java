// Stand-in for the B4X library class Xml2Map: turns an XML document into maps of its elements.
package b4a.SoftFacil;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class xml2map {
    public String _initialize(BA ba) {
        return "";
    }

    // {root name: {child name: text, or a map of its own children}}
    public Map _parse(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(xml))).getDocumentElement();
        Map m = new Map();
        m.Initialize();
        m.Put(root.getTagName(), children(root));
        return m;
    }

    private static java.util.Map<Object, Object> children(Element e) {
        java.util.Map<Object, Object> m = new java.util.LinkedHashMap<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element c = (Element) n;
                m.put(c.getTagName(), c.getElementsByTagName("*").getLength() > 0 ? children(c) : c.getTextContent());
            }
        }
        return m;
    }
}
