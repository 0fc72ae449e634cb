/*
 * Daily job that moves billing documents still in the configured default category into the
 * category whose autoMapEntityId is "cxanet". It resolves the documents service, the default
 * category id and the target category once per run, then calls processBillingDocuments for six
 * document types in turn, each selected by a file-name fragment. Each call builds its own
 * BillingDocumentsCategoryMigration, so counts are kept per type, and progress lines go both to
 * the logger and to the current execution feedback through log.
 */
package pt.bratevex.dif.documents.jobs;

import pt.bratevex.dif.documents.model.IDocumentsService;
import pt.bratevex.dif.documents.model.data.DocumentCategory;
import pt.bratevex.dif.documents.model.data.Documents;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.utils.extensions.document.DocumentRepositoryConfiguration;
import pt.bratevex.dif.utils.jobs.RecurrentJob;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.utils.common.Chronometer;
import pt.bratevex.utils.config.ConfigurationException;

public class DocumentRepositoryBillingDocumentsMigrationJob extends RecurrentJob {

	public DocumentRepositoryBillingDocumentsMigrationJob() {
		super("System (DIF)", "Document Repository: Change billing documents category");
		
		setDescription("Document Repository: Change billing documents from default category to cxanet application category");
	}

	@Override
	protected boolean executeEachTime() throws Exception {
		
		IDocumentsService documentsService = DIFIoCRegistry.getRegistry().getImplementation(IDocumentsService.class);
		
		Chronometer crono = new Chronometer();
		
		log("DocumentRepository: Change Billing documents category Job started...");
		
		Long defaultCategory = DocumentRepositoryConfiguration.getInstance().getDefaultCategory();
		
		log("DocumentRepository: Change Billing documents category default category is " + defaultCategory);
		
		// The target category is found by its autoMapEntityId, not by a configured id; its id is
		// passed to the processor for every type below.
		DocumentCategory CXANetCategory = documentsService.getDocumentCategoryDataSet()
				.query()
				.equals("autoMapEntityId", "cxanet")
				.singleValue();
		
		log("DocumentRepository: Change Billing documents category cxanet category is " + CXANetCategory.getId());
				
		processBillingDocuments(documentsService, defaultCategory, CXANetCategory, "Fatura", "Factura_ID_");
		processBillingDocuments(documentsService, defaultCategory, CXANetCategory, "Nota de crédito", "Nota_Credito_ID_");
		processBillingDocuments(documentsService, defaultCategory, CXANetCategory, "Nota de reembolso", "Nota_Reembolso_ID_");
		processBillingDocuments(documentsService, defaultCategory, CXANetCategory, "Recibo Estorno", "Recibo_Estorno_ID_");
		processBillingDocuments(documentsService, defaultCategory, CXANetCategory, "Recibo", "Recibo_ID_");
		processBillingDocuments(documentsService, defaultCategory, CXANetCategory, "Recibo nota de crédito", "Recibo_Nota_Credito_ID_");
						
		log("DocumentRepository: Change Billing documents category Job ran in " + crono.getTimePassedAsFormattedString());
		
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
	
	private void processBillingDocuments(IDocumentsService documentsService, Long defaultCategory, DocumentCategory CXANetCategory, String documentType, String fileNamePart) 
			throws DataSetException, ConfigurationException {
		
		Integer maxDocuments = DocumentRepositoryConfiguration.getInstance().getMaxDocumentsToProcessBillingDocumentsMigrationJob();
		
		log("DocumentRepository: Change Billing documents category. Start processing [" + documentType + "]...");
		
		// Only documents whose name matches the fragment and that are still in the default
		// category are selected, capped at maxDocuments rows. A migrated document leaves the
		// default category and stops matching, so a backlog larger than the cap is worked off over
		// later daily runs: 2,500 pending invoices with a cap of 1,000 take three runs.
		Query<Documents> queryBillingDocuments = documentsService.getDocumentsDataSet().query()
			.like("name", fileNamePart)
			.equals(Documents.FK().documentCategory().ID(), "" + defaultCategory)
			.filterResults(0, maxDocuments);
		
		BillingDocumentsCategoryMigration processor = 
				new BillingDocumentsCategoryMigration(documentType, CXANetCategory.getId(), getCurrentExecutionLog(), documentsService);
		
		// processList hands each matching document to processBean; the processor also counts
		// errors, but only the processed count is logged afterwards.
		queryBillingDocuments.processList(processor);
		
		log("DocumentRepository: Change Billing documents category. Processed + " + processor.getDocumentsProcessed() + " of type [" + documentType + "]...");
	}
}
