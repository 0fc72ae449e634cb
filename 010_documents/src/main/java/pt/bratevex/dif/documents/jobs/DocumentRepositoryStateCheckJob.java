/*
 * Daily job that finds documents whose expiration, archive or deletion date has passed and hands
 * each one to a DocumentsProcessor with all three actions enabled. The query is an OR of three AND
 * groups, each pairing a state condition with a non-null date column earlier than the database's
 * current date; the processor then decides for each document what to do. Afterwards only the
 * non-zero counters are reported through log.
 */
package pt.bratevex.dif.documents.jobs;

import pt.bratevex.dif.documents.model.DocumentsFactory;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.documents.repository.DocumentStates;
import pt.bratevex.dif.model.dataset.ConditionOperator;
import pt.bratevex.dif.model.dataset.FilterExtendedSQL;
import pt.bratevex.dif.model.dataset.FilterSet;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.hibernate.HibernateUtil;
import pt.bratevex.dif.utils.jobs.RecurrentJob;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.Chronometer;
import pt.bratevex.utils.config.ConfigurationException;

public class DocumentRepositoryStateCheckJob extends RecurrentJob {

	public DocumentRepositoryStateCheckJob() {
		super("System (DIF)", "Document Repository: Check document state to auto expire, archive or delete");
		
		setDescription("Will analyze all documents that have pending expiration/archive/deletion dates overdue and proceed accordingly.");
	}

	@Override
	protected boolean executeEachTime() throws Exception {
		
		Chronometer crono = new Chronometer();
		
		log("DocumentRepository: State check Job started...");
		
		// The sysdate expression is obtained for the documents session factory, so the date
		// comparisons below run inside SQL against the database clock.
		String sysdateFunction = HibernateUtil.getSysdateFunction(DocumentsFactory.getSession().getSessionFactory());
		
		DocumentsProcessor processor = 
				new DocumentsProcessor(true, true, true, getCurrentExecutionLog());
		
		Query<Documents> query = Documents.getDataSetInstance().query();
		
		FilterSet<Documents> mainFilterSet = query.filterSet(ConditionOperator.OR);
		mainFilterSet
			.filterSet(ConditionOperator.AND)
			.equals("state", DocumentStates.ACTIVE.getDBRepresentation().toString())
			.isNotNull("expireOn")
			.addFilter(new FilterExtendedSQL("{date} < " + sysdateFunction, "date", "expireOn"));
		
		// Archiving applies to active or already expired documents; the two state codes are joined
		// with a comma into the single string that in() receives.
		mainFilterSet
			.filterSet(ConditionOperator.AND)
			.in("state",
					DocumentStates.ACTIVE.getDBRepresentation() + "," + DocumentStates.EXPIRED.getDBRepresentation())
			.isNotNull("archiveOn")
			.addFilter(new FilterExtendedSQL("{date} < " + sysdateFunction, "date", "archiveOn"));
			
		// Deletion applies to every state except deleted, so one document can match several
		// groups; the OR query still returns it once, and the processor handles each action
		// separately.
		mainFilterSet
			.filterSet(ConditionOperator.AND)
			.notEquals("state", DocumentStates.DELETED.getDBRepresentation().toString())
			.isNotNull("deleteOn")
			.addFilter(new FilterExtendedSQL("{date} < " + sysdateFunction, "date", "deleteOn"));

		query.processList(processor);

		if (processor.getDocumentsExpired() > 0)
			log("DocumentRepository:    - Expired " + processor.getDocumentsExpired() + " documents");
		
		if (processor.getDocumentsArchived() > 0)
			log("DocumentRepository:    - Archived " + processor.getDocumentsArchived() + " documents");
		
		if (processor.getDocumentsDeleted() > 0)
			log("DocumentRepository:    - Deleted " + processor.getDocumentsDeleted() + " files");
		
		log("DocumentRepository: State check Job ran in " + crono.getTimePassedAsFormattedString());
		
		return true;
	}
	
	@Override
	protected Long getDefaultRunIntervalInSeconds() throws ConfigurationException {
		
		return 86400L; //once a day
	}
	
	private void log(String logText) {
		
		DIFLogger.getLogger().info(logText);
		
		getCurrentExecutionLog().setFeedback(logText);
	}
}
