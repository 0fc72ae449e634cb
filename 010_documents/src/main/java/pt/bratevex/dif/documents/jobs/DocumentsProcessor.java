/*
 * Applies the repository's state changes to each document passed to processBean: expire, then
 * archive, then delete, each only when its flag is set and the repository manager's matching
 * should-check for that document id returns true. Per-action counters and an error counter
 * accumulate across the list for the caller to read afterwards.
 */
package pt.bratevex.dif.documents.jobs;

import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.exception.BusinessException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.AbstractBasicListProcessor;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryException;
import pt.bratevex.dif.utils.extensions.document.IDocumentRepositoryManager;
import pt.bratevex.dif.utils.jobs.JobExecution;
import pt.bratevex.log.LogLevel;

public class DocumentsProcessor extends AbstractBasicListProcessor<Documents> {

	private boolean archive = true;
	private final JobExecution executionLog;
	private boolean delete = false;
	private Long documentsArchived = 0L;
	private Long documentsDeleted = 0L;
	private Long documentsExpired = 0L;
	private Long errors = 0L;
	private boolean expire = true;
	
	/**
	 * Resolved from the IoC registry as each processor is constructed, before the constructor body
	 * runs.
	 */
	private IDocumentRepositoryManager repo = DIFIoCRegistry.getRegistry().getImplementation(IDocumentRepositoryManager.class);
	
	public DocumentsProcessor(boolean expire, boolean archive, boolean delete, JobExecution executionLog) {
		super();
		this.expire = expire;
		this.archive = archive;
		this.delete = delete;
		this.executionLog = executionLog;
	}

	/**
	 * @return the documentsArchived
	 */
	public Long getDocumentsArchived() {
		return documentsArchived;
	}

	/**
	 * @return the documentsDeleted
	 */
	public Long getDocumentsDeleted() {
		return documentsDeleted;
	}

	/**
	 * @return the documentsExpired
	 */
	public Long getDocumentsExpired() {
		return documentsExpired;
	}

	/**
	 * @return the errors
	 */
	public Long getErrors() {
		return errors;
	}

	@Override
	public void processBean(Documents document) {
		
		try {
			// The checks run in sequence, so a document expired here can also be archived and
			// deleted in the same call if the later checks agree.
			if (expire && this.repo.shouldExpire(document.getId())) {
				this.repo.expireFile(document.getId(), null);
				documentsExpired++;
			}

			if (archive && this.repo.shouldArchive(document.getId())) {
				this.repo.archiveFile(document.getId(), null);
				documentsArchived++;
			}

			if (delete && this.repo.shouldDelete(document.getId())) {
				this.repo.deleteFile(document.getId(), null);
				documentsDeleted++;
			}
		}
		catch (DocumentRepositoryException e) {

			errors++;

			new BusinessException("Error processing the document state")
				.addToExceptionContext("Document", document)
				.log(LogLevel.ERROR);
			
			executionLog.setFeedback("Error processing the document state of document ID " + document.getId());

		}
	}
	
	
}
