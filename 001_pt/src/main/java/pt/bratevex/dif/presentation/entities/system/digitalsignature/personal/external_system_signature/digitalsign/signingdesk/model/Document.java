package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

/**
 * A document of a workflow to create: its id, file name and PDF content in base 64.
 */
public class Document {
    
    public String docId;
    public String fileName;
    public String base64PdfContents;

    /**
     * @param docId the docId to set
     */
    public void setDocId(String docId) {
    
        this.docId = docId;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
    
        this.fileName = fileName;
    }

    /**
     * @param base64PdfContents the base64PdfContents to set
     */
    public void setBase64PdfContents(String base64PdfContents) {
    
        this.base64PdfContents = base64PdfContents;
    }
}
