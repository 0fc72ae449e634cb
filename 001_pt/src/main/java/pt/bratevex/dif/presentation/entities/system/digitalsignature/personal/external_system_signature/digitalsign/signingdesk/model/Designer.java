package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.digitalsign.signingdesk.model;

/**
 * The signature box of a hop on one document: position, page and size.
 */
public class Designer {
    
    public String docId;
    public Integer fieldX;
    public Integer fieldY;
    public int pageNumber;
    public Integer fieldWidth;
    public Integer fieldHeight;

    /**
     * @param docId the docId to set
     */
    public void setDocId(String docId) {
    
        this.docId = docId;
    }

    /**
     * @param fieldX the fieldX to set
     */
    public void setFieldX(Integer fieldX) {
    
        this.fieldX = fieldX;
    }

    /**
     * @param fieldY the fieldY to set
     */
    public void setFieldY(Integer fieldY) {
    
        this.fieldY = fieldY;
    }

    /**
     * @param pageNumber the pageNumber to set
     */
    public void setPageNumber(int pageNumber) {
    
        this.pageNumber = pageNumber;
    }

    /**
     * @param fieldWidth the fieldWidth to set
     */
    public void setFieldWidth(Integer fieldWidth) {
    
        this.fieldWidth = fieldWidth;
    }

    /**
     * @param fieldHeight the fieldHeight to set
     */
    public void setFieldHeight(Integer fieldHeight) {
    
        this.fieldHeight = fieldHeight;
    }
}
