/*
 * A requirement step named FORMACAO_AVANCADA that checks whether a student's advanced-training
 * record has a supervisor. The engine first passes the context map and sibling implementations to
 * inicialization and sets the availability text; isRequirementToProcess then applies the
 * configured course, study-cycle and semester filters and the enrolment type.
 * processRequirementValidations queries the Mestrados data set in a transaction and records the
 * outcome in isValid, which isValid and getValidMessage then report. The step has no dependencies
 * and sends the user to a page whose URL is built from the same context values.
 */
package modules.requirements.implementation.sianet.formacaoavancada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.dem.annotations.alratro.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.alratro.entities.config.sianet.requirement.FormacaoAvancadaConfiguration;
import pt.bratevex.alratro.model.ISIGESInstance;
import pt.bratevex.alratro.model.data.cse_mestrados.Mestrados;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;

public class RequirementImpl implements RequirementModule {
	public final static String name = "FORMACAO_AVANCADA";
	
	public final static String NOT_VALID_MESSAGE = "FORMACAO_AVANCADA_NOT_VALID";
	
	public final static String URL = "page?stage=formacaoAvancada";
	
	public final static String VALID_MESSAGE = "FORMACAO_AVANCADA_VALID";
	
	/**
	 * Stays null until setAvailability runs, and while null isRequirementToProcess returns false.
	 */
	private String availability = null;
	
	/**
	 * Starts empty and is replaced by the engine's map in inicialization; every check below reads
	 * its keys from it.
	 */
	private Hashtable<String, String> context = new Hashtable<String, String>();
	
	HashMap<String, RequirementModule> implementations;
	
	/**
	 * Starts true, so the step reports valid until processRequirementValidations has run.
	 */
	private boolean isValid = true;

	@Override
	public boolean bypassDependencies() {
		return false;
	}

	@Override
	public String getAdicionalMessage() {
		return null;
	}

	@Override
	public String getAvailability() {
		return availability;
	}

	@Override
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUrl() {
		// Missing keys become the text "null" through string concatenation, e.g. with no
		// codigoLectivo the URL contains "codigoLectivo=null".
		return URL + "&codigoLectivo=" + context.get("codigoLectivo") + "&codigoMatricula=" + context.get("codigoMatricula") + "&codigoAluno="
				+ context.get("codigoAluno") + "&codigoCurso=" + context.get("codigoCurso");
	}

	@Override
	public String getValidMessage(boolean isValid) {
		return isValid ? VALID_MESSAGE : NOT_VALID_MESSAGE;
	}

	@Override
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.REDIRECT;
	}

	@Override
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {
		// References are kept rather than copied, so later changes the engine makes to the map are
		// seen by every method.
		this.context = context;
		this.implementations = implementations;
	}

	@Override
	public boolean isExternal() {
		return false;
	}

	@Override
	public boolean isRequirementToProcess() throws LDAPOperationException {
		
		String tipoInscricaoAluno = context.get("tpMatricula");
		
		// A configured filter applies only when it is non-null and non-empty; e.g. configured
		// course "12" with context course "15" excludes the student, while an empty course setting
		// lets every course through.
		if (FormacaoAvancadaConfiguration.getInstance().getCurso() != null
				&& !"".equals(FormacaoAvancadaConfiguration.getInstance().getCurso())
				&& !context.get("codigoCurso").equals(FormacaoAvancadaConfiguration.getInstance().getCurso())) {
			return false;
		}

		if (FormacaoAvancadaConfiguration.getInstance().getCicloEstudos() != null
				&& !"".equals(FormacaoAvancadaConfiguration.getInstance().getCicloEstudos())
				&& !context.get("codigoCiclo").equals(FormacaoAvancadaConfiguration.getInstance().getCicloEstudos())) {
			return false;
		}
		
		if (FormacaoAvancadaConfiguration.getInstance().getAnoSemestre() != null
				&& !"".equals(FormacaoAvancadaConfiguration.getInstance().getAnoSemestre())
				&& !context.get("codigoAnoSemestre").equals(FormacaoAvancadaConfiguration.getInstance().getAnoSemestre())) {
			return false;
		}
		
		// Matching is by substring, so availability "N,R" accepts enrolment type "N"; a missing
		// tpMatricula with availability set raises NullPointerException from contains.
		return availability != null && availability.contains(tipoInscricaoAluno);
	}

	@Override
	public boolean isValid() {
		return isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException {
		
		try {
			// Looked up through the IoC registry on each call rather than cached in a field.
			ISIGESInstance alratroInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getALRATROInstance(null);
			try{
				
				alratroInstance.getSession().beginTransaction();
				
				Query<Mestrados> queryMestrados = alratroInstance.getCSE_MESTRADOS().getMestradosDataSet().query();
				queryMestrados.addFilter(new Filter("id.codeAluno", FilterType.EQUALS, context.get("codigoAluno")));
				queryMestrados.addFilter(new Filter("id.codeCurso", FilterType.EQUALS, context.get("codigoCurso")));
				
				// The filters on student and course narrow the query to one record, and
				// singleValue returns that record or null.
				Mestrados mestrado = queryMestrados.singleValue();
				
				// A missing record and a record with no supervisors both mark the requirement
				// invalid.
				if(mestrado != null && !mestrado.getOrientadors().isEmpty()){
					setValid(true);
				}else{
					setValid(false);
				}
				
				alratroInstance.getSession().getTransaction().commit();
			}catch(Exception e){
				// Rolls back so the session's transaction is not left open, then rethrows so the
				// outer handler marks the requirement invalid.
				alratroInstance.getSession().getTransaction().rollback();
				throw new Exception(e);
			}
			
		} catch (Exception e) {
			// Every failure, including obtaining the ALRATRO instance, marks the requirement invalid
			// instead of propagating.
			setValid(false);
		}
	}

	@Override
	public void setAvailability(String availability) {
		this.availability = availability;
	}

	@Override
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public void terminate() {
	}
}
