/*
 * Renders one grid cell for a UONode as HTML: an optional logo image, the node name in bold and
 * then the description when one is present. The name and description go through escapeHtml before
 * they are inserted.
 */
package pt.bratevex.netqa.entities.admin.calcs;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.netqa.model.data.UONode;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

public class NodeDescCalc extends AbstractCalcField {

    private IDIFSession      session;


    public NodeDescCalc(IDIFSession session) {

        this.session = session;
    }


    @Override
    public String getOrderByField() {

        // Sorting on this calculated column sorts by the node's name field.
        return "name";
    }


    @Override
    public String getValue(Object record, String calcFieldID) throws ConfigurationException {

        UONode node = ((UONode) record);
        StringBuffer buffer = new StringBuffer();

        if (node.getLogoDocumentId() != null) {
            // For a logo document id of 42, this adds an image whose src is doc/42, floated left
            // at 50px high.
            buffer.append(
                "<img height='50px' class='rightPad5' align='left' src='doc/" + node.getLogoDocumentId() + "'/>");
            // The repository manager is fetched from the IoC registry on each call, because this
            // class has no injected fields.
            IDocumentRepositoryManager documentRepositoryManager = DIFIoCRegistry.getRegistry()
                .getImplementation(IDocumentRepositoryManager.class);
            // Grants the given session access to the logo document as its URL is written into the
            // page.
            documentRepositoryManager.authorizeDocumentForCurrentSession(session, node.getLogoDocumentId());
        }

        buffer.append("<p class='bold'>" + escapeHtml(node.getName()) + "</p>");

        // A null or blank description adds no second paragraph, so the cell then holds only the
        // logo and the name.
        if (StringUtils.isNotBlank(node.getDescription())) {
            buffer.append("<p>" + escapeHtml(node.getDescription()) + "</p>");
        }

        return buffer.toString();
    }


    /**
     * Escapes the five HTML-significant characters, so "a<b" becomes "a&lt;b". A null input
     * returns null.
     */
    private static String escapeHtml(String text) {

        if (text == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(text.length());
        // Each character is checked on its own, and any character other than the five listed is
        // copied unchanged.
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
