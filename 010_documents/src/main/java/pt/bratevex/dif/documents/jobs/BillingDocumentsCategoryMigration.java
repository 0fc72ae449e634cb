/*
 * Moves documents one at a time into a fixed category: for each document passed to processBean it
 * sets the category from the stored id, saves the change through the documents data set and keeps
 * running counts of successes and failures. A failure on one document is logged and written to the
 * job execution feedback without stopping the list, so the caller reads getDocumentsProcessed and
 * getErrors once the list is done.
 */
package pt.bratevex.dif.documents.jobs;

import pt.bratevex.dif.documents.model.IDocumentsService;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.model.dataset.AbstractBasicListProcessor;
import pt.bratevex.dif.utils.jobs.JobExecution;
import pt.bratevex.log.LogLevel;

public class BillingDocumentsCategoryMigration  extends AbstractBasicListProcessor<Documents> {

	private final JobExecution executionLog;
	private Long category;
	private String documentType;
	/**
	 * Both counters start at zero for each instance and are never reset, so each batch that needs
	 * its own counts needs a new processor.
	 */
	private Long documentsProcessed = 0L;
	private IDocumentsService documentsService;
	private Long errors = 0L;
	
	public BillingDocumentsCategoryMigration(String documentType, Long category, JobExecution executionLog, IDocumentsService documentsService) {
		this.category = category;
		this.documentType = documentType;
		this.executionLog = executionLog;
		this.documentsService = documentsService;
	}

	
	/**
	 * @return the documentType
	 */
	public String getDocumentType() {
		return documentType;
	}


	/**
	 * @param documentType the documentType to set
	 */
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	

	/**
	 * @return the documentsProcessed
	 */
	public Long getDocumentsProcessed() {
		return documentsProcessed;
	}


	/**
	 * @param documentsProcessed the documentsProcessed to set
	 */
	public void setDocumentsProcessed(Long documentsProcessed) {
		this.documentsProcessed = documentsProcessed;
	}


	/**
	 * @return the errors
	 */
	public Long getErrors() {
		return errors;
	}


	@Override
	public void processBean(Documents document) {
		
		// Any exception, including one thrown by update, is caught here so the rest of the list is
		// still processed; documentsProcessed only grows once update has returned.
		try {
			
			document.setDocumentCategoryInstanceFromId(category);
			documentsService.getDocumentsDataSet().update(document);
			
			documentsProcessed++;
						
		}
		catch (Exception e) {

			errors++;

			new BusinessException("Error processing billing document category change[" + documentType + "]...")
				.addToExceptionContext("Document", document)
				.log(LogLevel.ERROR);
			
			executionLog.setFeedback("Error processing the billing document category change of document ID " + document.getId());

		}
	}
	
}
