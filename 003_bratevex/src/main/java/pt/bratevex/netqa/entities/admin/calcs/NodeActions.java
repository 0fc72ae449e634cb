/*
 * Builds the action column for a grid of UONode records, giving each row one link. The link is
 * labelled by the uploadLogo message and calls a javascript uploadLogo function with the node's
 * id.
 */
package pt.bratevex.netqa.entities.admin.calcs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractActionCalcField;
import pt.bratevex.netqa.model.data.UONode;

public class NodeActions extends AbstractActionCalcField {
    
    private Map<String, String> messages;
    private IDIFSession session;

    public NodeActions(Map<String, String> messages, IDIFSession session) {
    
        this.messages = messages;
        this.session = session;
    }

    @Override
    protected List<String> getActions(Object record) {

        // The cast assumes the grid holds UONode records; any other record type throws
        // ClassCastException.
        UONode node = (UONode) record;
        List<String> list = new ArrayList<>();
        
        StringBuffer buffer = new StringBuffer();
        buffer.append(TagLibUtils.getLink("javascript:uploadLogo(" + node.getId() + ")", null, messages.get("uploadLogo"), messages.get("uploadLogo"), null, null));
        list.add(buffer.toString());
        
        return list;
    }

    @Override
    public int getTotalVisibleActions(Object record) {

        // Fixed at 1, matching the single link that getActions adds for every node.
        return 1;
    }
}
