/*
 * Renders a grid column that, for each record, shows either a publish/sent status text or a link
 * that uploads the record's document through a document management integration. The integration is
 * looked up from the IoC registry by apiID. getContributions adds an AJAX request under AJAX_NAME
 * and a page-level JavaScript function uploadToDocumentManagementtIntegration. getValue emits
 * links that call that function with escaped record values. The last argument of each link is
 * "tableID:recordID", which the AJAX success code splits on ':' to reload that record in its grid.
 */
package pt.bratevex.dif.document.management.entities.caclfields;

import java.util.List;
import java.util.Map;

import pt.bratevex.dif.features.IDIFFeatureDocManagementIntegration;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IWebUIJavascript;
import pt.bratevex.dif.presentation.views.jsp.objects.contributions.JavaScriptDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.taglibs.TagLibUtils;
import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.dif.presentation.views.jsp.taglibs.layout.panels.grid.AbstractCalcField;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions.AJAXRequestActionDefinition;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions.AJAXRequestActionType;
import pt.bratevex.dif.presentation.views.jsp.taglibs.objects.definitions.AJAXRequestDefinition;
import pt.bratevex.utils.common.IBeanAttributes;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.config.ConfigurationException;

public class UploadToDocumentManagementIntegrationCalcField extends AbstractCalcField {
	
	public final static String DOC_ID_PARAMETER = "docid";
	public final static String DOC_FIELD_PARAMETER = "docField";
	public final static String NIC_PARAMETER = "nic";
	public final static String NAME_PARAMETER = "name";
	public final static String RECORD_ON_GRID_PARAMETER = "recordIdOnGrid";
	
	public static String AJAX_NAME = "processDocManagementIntegrationAjaxRequest";
	
	IDIFFeatureDocManagementIntegration docManagementIntegration;
	private String						ajaxEvent;
	private String						apiID;
	private String						nicField;
	private String						nameField;
	private String						docField;
	private String						fieldGuidField;
	private String						dateConfirmPublishField;
	private String						datePublishField;
	private Map<String, String> 		stageMessages;
	private String						tableID;
	
	public UploadToDocumentManagementIntegrationCalcField(String apiID, String nicField, String nameField, String docField, String fieldGuidField,
			String datePublishField, String dateConfirmPublishField, 
			String ajaxEvent, Map<String, String> stageMessages, String tableID) {
		this.apiID = apiID;
		// The implementation is resolved once, here, and every later getValue call asks it whether
		// the integration is active.
		this.docManagementIntegration = DIFIoCRegistry.getRegistry().getImplementation(IDIFFeatureDocManagementIntegration.class, apiID);
		this.nicField = nicField;
		this.nameField = nameField; 
		this.docField = docField; 
		this.ajaxEvent = ajaxEvent; 
		this.stageMessages = stageMessages;
		this.fieldGuidField = fieldGuidField; 
		this.dateConfirmPublishField = dateConfirmPublishField; 
		this.datePublishField = datePublishField;
		this.tableID = tableID;
	}

	@Override
	public List<IDocumentContribution> getContributions(IDIF2TagExecutionContext tag, String calcFieldID) throws ConfigurationException {
		
		// Starts from the superclass contributions and appends the AJAX request and the
		// confirmation function to them.
		List<IDocumentContribution> documentContributions = super.getContributions(tag, calcFieldID);
		IWebUIJavascript jsProvider = tag.getWebUIJavascriptAPI().getAPIImpl();
		
		
		AJAXRequestDefinition ajaxRequest = new AJAXRequestDefinition(tag);
		ajaxRequest.setId(AJAX_NAME);
		ajaxRequest.setAjaxEvent(ajaxEvent);
		
		// Runs only when the response reports success and carries a result. The result is split at
		// ':' into grid and record, so "docs:42" reloads record "42" of grid "docs". This matches
		// the recordIdOnGrid value built in getValue.
		StringBuilder successSnippet = new StringBuilder("if(response.success && response.result) {\n");
		successSnippet.append(" const [gridID, recordID] = response.result.split(':');\n");
		successSnippet.append(" dif.Util.reloadRecordFromGridIfExists(gridID, recordID);\n}");
		
		AJAXRequestActionDefinition ajaxRequestSuccessAction = 
				new AJAXRequestActionDefinition(ajaxRequest, "Success", AJAXRequestActionType.JAVA_SCRIPT_CONTENT, successSnippet.toString(), null, null);
		
		ajaxRequest.setSuccessAction(ajaxRequestSuccessAction);
		ajaxRequest.setServerCallMessage(stageMessages.get("uploadingMessage"));
		
		StringBuffer jsOnSuccess = new StringBuffer();
		jsOnSuccess.append(" alertify.alert('"+stageMessages.get("successTitle")+"', '"+stageMessages.get("successMessage")+"');");
		
		// Added alongside the reload action, so a successful upload also shows an alert built from
		// the successTitle and successMessage texts.
		AJAXRequestActionDefinition ajaxRequestSuccessMessageAction = new AJAXRequestActionDefinition(ajaxRequest, "Success", AJAXRequestActionType.JAVA_SCRIPT_CONTENT, jsOnSuccess.toString(), null, null);
		ajaxRequest.addSuccessAction(ajaxRequestSuccessMessageAction);
		
		// The snippet below calls AJAX_NAME + "func" and relies on this rendered request to
		// provide that function.
		documentContributions.addAll(jsProvider.getAJAXRequest(tag, ajaxRequest));
		
		JavaScriptDocumentContribution jsDocumentContribution = new JavaScriptDocumentContribution("uploadToDocumentManagementtIntegration");
		
		StringBuffer snippet = new StringBuffer();
		// Asks for YES/NO confirmation and, only on "yes", sends the document id, nic, name, the
		// docField attribute name and the grid:record key. The docField value is fixed when the
		// page is rendered, not when the link is clicked.
		snippet.append("function uploadToDocumentManagementtIntegration(nic, name, docId, docTitle, recordID){\n");
		snippet.append("  var confirmationText = '" + stageMessages.get("uploadQuestion") + "';\n");
		snippet.append("  Ext.Msg.show({title: '" + stageMessages.get("uploadMessage") + "',\n");
		snippet.append("                width: 500,\n");
		snippet.append("                height: 200,\n");
		snippet.append("                icon: Ext.Msg.QUESTION,\n");
		snippet.append("                buttons: Ext.MessageBox.YESNO,\n");
		snippet.append("                msg: confirmationText,\n");
		snippet.append("                fn: function(resp){\n");
		snippet.append("                        if (resp==\"yes\"){\n");
		snippet.append("                            " + AJAX_NAME + "func({" + DOC_ID_PARAMETER + ": docId, \n");
		snippet.append("                            nic: nic,\n");
		snippet.append("                            name: name,\n");
		snippet.append("                            docField: '"+ docField +"',\n");
		snippet.append("                            "+ RECORD_ON_GRID_PARAMETER +": recordID});\n");
		snippet.append("                        }\n");
		snippet.append("                   }\n");
		snippet.append("               });\n");
		snippet.append("}\n");

				
		jsDocumentContribution.addJavaScriptSnippet(snippet.toString());
		
		documentContributions.add(jsDocumentContribution);
		
		return documentContributions;
	}	
	
	/**
	 * Sorting this column sorts by the document id attribute.
	 */
	public String getOrderByField() {
		return docField;
	}

	/**
	 * Returns "-" when the integration is inactive or the record has no document id. With a guid,
	 * send date and publish date it returns the published text. With only a guid and send date it
	 * returns the sent text. Otherwise it returns the upload link. Both status texts use the send
	 * date cut before its last ':', so "10:20:30" becomes "10:20", and a send date without ':'
	 * makes substring throw.
	 */
	public String getValue(Object record, String calcFieldID) throws ConfigurationException {
		
		IBeanAttributes bean = (IBeanAttributes) record;
		String result="-";
		
		if(docManagementIntegration.isActive()){
			String recordID = bean.getAttributeAsString("id");
			String docId = bean.getAttributeAsString(docField);
			String nic = bean.getAttributeAsString(nicField);
			String name = bean.getAttributeAsString(nameField);
			String fileguid = bean.getAttributeAsString(fieldGuidField);
			String dateSend = bean.getAttributeAsString(datePublishField);
			String datePublished = bean.getAttributeAsString(dateConfirmPublishField);
			
			if(StringUtils.isNotBlank(docId)){
				
				String message = stageMessages.get("uploadMessage");
				String icon = "img/spacer.gif";
				String cssClass = "uploadIcon leftPad15";
				
				if ( StringUtils.isNotBlank(fileguid) && StringUtils.isNotBlank(dateSend) && StringUtils.isNotBlank(datePublished) ) {
					
					cssClass = "inqueritoIcon leftPad15";
					message = stageMessages.get("publishedMessage").replace("$publishedDate", dateSend.substring(0, dateSend.lastIndexOf(":")));
					return message;

				} else if ( StringUtils.isNotBlank(fileguid) && StringUtils.isNotBlank(dateSend) ) {
				
					message = stageMessages.get("sentMessage").replace("$sentDate", dateSend.substring(0, dateSend.lastIndexOf(":")));
					return message;

				}
								
				// The link element id is AJAX_NAME followed by the docId, and the fourth argument
				// is always an empty string.
				result = TagLibUtils.getLink("javascript:uploadToDocumentManagementtIntegration('" + escapeJavaScriptString(nic) + "','"
						+ escapeJavaScriptString(name) + "','" + escapeJavaScriptString(docId) + "', '', '"
						+ escapeJavaScriptString(tableID) + ":" + escapeJavaScriptString(recordID) + "')", AJAX_NAME+docId, "<img alt=\" "+message+"\" src=\""+icon+"\"/> "+message, message, "class=\"borderNone " + cssClass + "\"", null);
			}
		}
		
		return result;
	}

	private static String escapeJavaScriptString(String value) {
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
				escaped.append(c);
			} else {
				escaped.append(String.format("\\u%04x", (int) c));
			}
		}
		return escaped.toString();
	}
}
