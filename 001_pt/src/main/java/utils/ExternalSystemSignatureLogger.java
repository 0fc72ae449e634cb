/*
 * Records signature exchanges with an external system as a main record plus history rows, using
 * data sets from a logger service looked up in the IoC registry. Each method checks whether the
 * Hibernate session already has an active transaction. It begins, commits and rolls back only a
 * transaction it started itself, so the calls can run inside a caller's transaction.
 * registerCommunication creates or updates the main record and adds a history row,
 * updateCommunication saves a record the caller already changed and writes history from it, and
 * getPreviousCommunication loads a record by id. Any failure is rethrown wrapped in
 * ExternalSystemSignatureException.
 */
package utils;

import java.sql.Timestamp;
import java.util.Calendar;

import org.hibernate.Session;

import pt.bratevex.dif.dem.managers.impl.model.IExternalSignatureLoggerService;
import pt.bratevex.dif.dem.managers.impl.model.data.ExternalSystemSignature;
import pt.bratevex.dif.dem.managers.impl.model.data.HistExternalSystemSignature;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.exceptions.ExternalSystemSignatureException;
import pt.bratevex.utils.common.StringUtils;

/**
 * Has no fields; every method resolves the logger service from the registry again on each call.
 */
public class ExternalSystemSignatureLogger {
	

	/**
	 * Loads the record whose key is the string form of the given id. A null id fails inside the
	 * try, so it surfaces as ExternalSystemSignatureException after any transaction begun here is
	 * rolled back.
	 */
	public ExternalSystemSignature getPreviousCommunication(Long externalSystemSignatureID) throws ExternalSystemSignatureException{
		IExternalSignatureLoggerService externalSignatureLoggerService = DIFIoCRegistry.getRegistry().getImplementation(IExternalSignatureLoggerService.class);
		ExternalSystemSignature externalSystemSignature = null;
		
		Session session = externalSignatureLoggerService.getExternalSystemSignatureDataSet().getSession();
		// Read before beginning a transaction, this flag records who owns the transaction and
		// decides whether this method may commit or roll back.
		Boolean wasActive = session.getTransaction().isActive();
		
		if(!wasActive){
			session.beginTransaction();
		}
		
		try{
			externalSystemSignature = externalSignatureLoggerService.getExternalSystemSignatureDataSet().get(externalSystemSignatureID.toString());	
			if(!wasActive){
				session.getTransaction().commit();
			}
		}catch(Exception e){
			// The transaction is rolled back only when this method began it; the error is always
			// rethrown as ExternalSystemSignatureException.
			if(!wasActive){
				session.getTransaction().rollback();
			}
			throw new ExternalSystemSignatureException(e);
		}
		
		return externalSystemSignature;
		
	}
	
	/**
	 * A null externalSystemSignatureLoggerID creates a new record; otherwise the stored one is
	 * loaded and updated. Business id, module, implementation and external system id are always
	 * overwritten, while status, external status, external date and requesting person change only
	 * when the argument is non-null. Each successful call inserts one history row linked to the
	 * saved record.
	 */
	public ExternalSystemSignature registerCommunication(
														//General Information
														Long externalSystemSignatureLoggerID,
														String module,
														Long businessId, String businessImplementation,
														ExternalSystemSignatureLoggerStatus externalSystemSignatureLoggerStatus,
														Long documentID,
														Long codePersonRequestingSignature,
														String user,
														
														//Communication w/ the external system
														String externalSystemStatus, Timestamp externalSystemStatusDate, String externalSystemID,
														String externalSystemMessage,
														String externalSystemData,
														
														// passed by the callers (true from SigningDesk, false from SCAP, then null and null) and not
														// stored: the code shows nothing that they stand for
														boolean unusedFlag, Object unusedFirst, Object unusedSecond
														) throws ExternalSystemSignatureException{
	
		IExternalSignatureLoggerService externalSignatureLoggerService = DIFIoCRegistry.getRegistry().getImplementation(IExternalSignatureLoggerService.class);
		ExternalSystemSignature externalSystemSignature = null;
		
		Session session = externalSignatureLoggerService.getExternalSystemSignatureDataSet().getSession();
		Boolean wasActive =  session.getTransaction().isActive();
		
		Boolean createLog = externalSystemSignatureLoggerID == null;
		// One timestamp serves the status date, the creation date and the history row, so they
		// match exactly.
		Timestamp timestamp = new Timestamp(Calendar.getInstance().getTimeInMillis());

		if(!wasActive){
			session.beginTransaction();
		}
		
		
		try{
			
			// The history row is filled alongside the record but inserted only after the record is
			// saved, because it must point to the saved instance.
			HistExternalSystemSignature histExternalSystemSignature = new HistExternalSystemSignature();
			
			if(!createLog){
				externalSystemSignature = externalSignatureLoggerService.getExternalSystemSignatureDataSet().get(externalSystemSignatureLoggerID.toString());
			}else{
				externalSystemSignature = new ExternalSystemSignature();
			}
			
			externalSystemSignature.setBusinessId(businessId);
			externalSystemSignature.setModule(module);
			externalSystemSignature.setBusinessImplementation(businessImplementation);
			
			if(externalSystemSignatureLoggerStatus != null){
				
				//This will make sure that a creation or an update never happened during the middle of another one.
				if(!createLog && documentID != null && documentID.equals(externalSystemSignature.getDocumentId()) == false){
					String message = "Something was wrong because the document id has changed since the begining. Will register";
					externalSystemSignature.setStatus(ExternalSystemSignatureLoggerStatus.CANCELED.getId());
					externalSystemSignature.setInternalErrorLog(message);
					
					histExternalSystemSignature.setStatus(ExternalSystemSignatureLoggerStatus.CANCELED.getId());
					histExternalSystemSignature.setInternalErrorLog(message);
				}else{
					externalSystemSignature.setStatus(externalSystemSignatureLoggerStatus.getId());
					histExternalSystemSignature.setStatus(externalSystemSignatureLoggerStatus.getId());
				}
				
				externalSystemSignature.setStatusDate(timestamp);
				histExternalSystemSignature.setStatusDate(timestamp);
			}
			
			// The document id is written only at creation; later calls only compare against it.
			if(createLog ){
				externalSystemSignature.setDocumentId(documentID);
			}
			
			if(externalSystemStatus != null){
				externalSystemSignature.setExternalSystemStatus(externalSystemStatus);
				histExternalSystemSignature.setExternalSystemStatus(externalSystemStatus);
			}
			
			if(externalSystemStatusDate != null){
				externalSystemSignature.setExternalStatusDate(externalSystemStatusDate);
				histExternalSystemSignature.setExternalStatusDate(externalSystemStatusDate);
			}

			if(codePersonRequestingSignature != null){
				externalSystemSignature.setCodePersonReqSign(codePersonRequestingSignature);
			}
			
			// Set even when externalSystemID is null, which clears a value stored by an earlier
			// call.
			externalSystemSignature.setExternalSystemId(externalSystemID);

			if(createLog){
				externalSystemSignature.setCreationDate(timestamp);
				// The result of insert or update replaces the local object, so the history link
				// and the return value use the instance the data set hands back.
				externalSystemSignature = externalSignatureLoggerService.getExternalSystemSignatureDataSet().insert(externalSystemSignature);
			}else{
				externalSystemSignature = externalSignatureLoggerService.getExternalSystemSignatureDataSet().update(externalSystemSignature);
			}
			
			histExternalSystemSignature.setExternalSystemSignature(externalSystemSignature);	
			
			// The history row keeps the user that made this communication.
			histExternalSystemSignature.setUserName(user);
			
			// Blank message or data leave those history fields unset.
			if(StringUtils.isNotBlank(externalSystemMessage)){
				histExternalSystemSignature.setExternalSystemMessage(externalSystemMessage);
			}
			
			if(StringUtils.isNotBlank(externalSystemData)){
				histExternalSystemSignature.setExternalSystemData(externalSystemData);
			}
			
			externalSignatureLoggerService.getHistExternalSystemSignatureDataSet().insert(histExternalSystemSignature);
			
			if(!wasActive){
				session.getTransaction().commit();
			}


		}catch(Exception e){
			if(!wasActive){
				session.getTransaction().rollback();
			}
			throw new ExternalSystemSignatureException(e);
		}
		
		return externalSystemSignature;
		
	}
	
	/**
	 * The caller passes a record it already changed; it is saved as given and its status, external
	 * status and external date are copied into a history row. With wasDuringCreation true, the
	 * history row already stored for this record is fetched and overwritten instead of a new one
	 * being made.
	 */
	public ExternalSystemSignature updateCommunication(
														//External system Signature
														ExternalSystemSignature externalSystemSignature,
														
														//Communication w/ the external system
														String externalSystemMessage,
														String externalSystemData, boolean wasDuringCreation															
														) throws ExternalSystemSignatureException{
		
		IExternalSignatureLoggerService externalSignatureLoggerService = DIFIoCRegistry.getRegistry().getImplementation(IExternalSignatureLoggerService.class);
		Session session = externalSignatureLoggerService.getExternalSystemSignatureDataSet().getSession();
		Boolean wasActive =  session.getTransaction().isActive();
		
		if(!wasActive){
			session.beginTransaction();
			
		}
		
		try{
			// The result of update is discarded; the method returns the object it was given.
			externalSignatureLoggerService.getExternalSystemSignatureDataSet().update(externalSystemSignature);
			
			//Last communication.
			HistExternalSystemSignature histExternalSystemSignature = null;
			if(wasDuringCreation){
				Query<HistExternalSystemSignature> query = externalSignatureLoggerService.getHistExternalSystemSignatureDataSet().query();
				// Matches history rows by the foreign key to this record's id in string form;
				// singleValue expects a single row.
				query.equals(HistExternalSystemSignature.FK().externalSystemSignature().ID(), externalSystemSignature.getId().toString());
				
				histExternalSystemSignature = query.singleValue();
			}else{
				histExternalSystemSignature = new HistExternalSystemSignature();
			}

			// Status is copied even when null, while external status and date are copied only when
			// present, so a reused row keeps its old values for those.
			histExternalSystemSignature.setStatus(externalSystemSignature.getStatus());
			histExternalSystemSignature.setExternalSystemSignature(externalSystemSignature);
			if(externalSystemSignature.getExternalSystemStatus() != null)
				histExternalSystemSignature.setExternalSystemStatus(externalSystemSignature.getExternalSystemStatus());
			
			if(externalSystemSignature.getExternalStatusDate() != null)
				histExternalSystemSignature.setExternalStatusDate(externalSystemSignature.getExternalStatusDate());
			
			if(StringUtils.isNotBlank(externalSystemMessage)){
				histExternalSystemSignature.setExternalSystemMessage(externalSystemMessage);
			}
			
			if(StringUtils.isNotBlank(externalSystemData)){
				histExternalSystemSignature.setExternalSystemData(externalSystemData);
			}
			
			// insert is called for both a newly built row and a row fetched above.
			externalSignatureLoggerService.getHistExternalSystemSignatureDataSet().insert(histExternalSystemSignature);
			
			if(!wasActive){
				session.getTransaction().commit();
			}
			

			
		}catch(Exception e){
			if(!wasActive){
				session.getTransaction().rollback();
			}
			// Rollback happens only when this method began the transaction; a caller's transaction
			// is left for the caller to end.
			throw new ExternalSystemSignatureException(e);
		}
		 
		return externalSystemSignature;
	}
}
