/*
 * Builds the action links for each Report row in the ConfigReports grid. A report with a
 * jasperReportId gets a generateReport link, labelled regenerate if a document already exists and
 * generate otherwise. A report without one gets an uploadReport link instead. Any report with a
 * documentId also gets a download link, after that document is authorized for the session.
 */
package pt.bratevex.netqa.entities.admin.calcs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractActionCalcField;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.netqa.model.data.Report;

public class ReportActions extends AbstractActionCalcField {
    
    private Map<String, String> messages;
    private IDIFSession session;

    public ReportActions(Map<String, String> messages, IDIFSession session) {
    
        this.messages = messages;
        this.session = session;
    }

    @Override
    protected List<String> getActions(Object record) {

        Report report = (Report) record;
        List<String> list = new ArrayList<>();
        
        // For example, a report with jasperReportId set and documentId null gets only the
        // "generate" link. With both set, it gets "regenerate" plus "download".
        if (report.getJasperReportId() != null) {
            if (report.getDocumentId() != null) {
                list.add(TagLibUtils.getLink("javascript:generateReport(" + report.getId() + ")", null, messages.get("regenerate"), messages.get("regenerate"), null, null));
            } else {
                list.add(TagLibUtils.getLink("javascript:generateReport(" + report.getId() + ")", null, messages.get("generate"), messages.get("generate"), null, null));                
            }
        } else {
            list.add(TagLibUtils.getLink("javascript:uploadReport(" + report.getId() + ")", null, messages.get("upload"), messages.get("upload"), null, null));
        }

        if (report.getDocumentId() != null) {
        	IDocumentRepositoryManager documentRepositoryManager = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
        	// The document is authorized for this session in the same step that adds its download
        	// link.
        	documentRepositoryManager.authorizeDocumentForCurrentSession(session, report.getDocumentId());
        	
            list.add(TagLibUtils.getLink("doc?docID=" + report.getDocumentId(), null, messages.get("download"), messages.get("download"), null, null));
        }
        
        return list;
    }

    @Override
    public int getTotalVisibleActions(Object record) {

        // Returns 2, the largest number of links getActions can add for one report.
        return 2;
    }
}
