package modules.requirements.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import tasks.sianet.requirement.engine.Engine;

/**
 * Stand-in for the older framework's requirement of an enrolment, which its requirements engine
 * runs: it is given the enrolment's context, says whether it applies to the enrolment
 * ({@link #isRequirementToProcess()}), checks it ({@link #processRequirementValidations()}) and then
 * answers whether it is met, with the key of its message and the page that lets the student meet it.
 */
public interface RequirementModule {

	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations);

	public String getName();

	/**
	 * @return the enrolment kinds the requirement is for
	 */
	public String getAvailability();

	public void setAvailability(String availability);

	public ArrayList<String> getDependencies();

	public boolean bypassDependencies();

	public boolean isExternal();

	public boolean isRequirementToProcess() throws LDAPOperationException;

	public void processRequirementValidations() throws LDAPOperationException;

	public boolean isValid();

	public void setValid(boolean isValid);

	/**
	 * @return the key of the message for a met (true) or unmet requirement
	 */
	public String getValidMessage(boolean isValid);

	public String getAdicionalMessage();

	public String getUrl();

	public Engine.WindowType getWindowType();

	public void terminate();
}
