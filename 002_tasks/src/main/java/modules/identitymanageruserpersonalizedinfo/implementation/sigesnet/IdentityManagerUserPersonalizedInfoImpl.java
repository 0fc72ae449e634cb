/*
 * Turns a user's LDAP attributes into a UserPersonalizedInfo that carries a main group id and the
 * identifying codes used to pick it. The attribute names come from LDAPConfigurations, and the
 * user is classed as student, employee or candidate by which attributes are present, in that order
 * of priority. The chosen group comes from AlratroNetUserConditions. Naming, LDAP and SQL failures
 * are printed and fall through to the incomplete-registration group.
 */
package modules.identitymanageruserpersonalizedinfo.implementation.sigesnet;

import java.sql.SQLException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

import modules.identitymanager.implementation.util.LDAPConfigurations;
import modules.identitymanageruserpersonalizedinfo.interfaces.IdentityManagerUserPersonalizedInfoModule;
import modules.identitymanageruserpersonalizedinfo.transferobjects.UserPersonalizedInfo;
import modules.validatedynamicinfo.implementation.sigesnet.util.AlratroNetUserConditions;

import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.core.GroupConstants;

public class IdentityManagerUserPersonalizedInfoImpl implements IdentityManagerUserPersonalizedInfoModule {

	@Override
	public UserPersonalizedInfo processUserInfo(Attributes ldapAttributes) {
		
		UserPersonalizedInfo userPersonalizeInfo = new UserPersonalizedInfo();
		// Any of these can be null when the entry lacks that attribute, and the null checks below
		// pick the branch from that.
		Attribute alunoAttribute = ldapAttributes.get(LDAPConfigurations.getAlunoAttribute());
		Attribute cursoAttribute = ldapAttributes.get(LDAPConfigurations.getCursoAttribute());
		Attribute funcionarioAttribute = ldapAttributes.get(LDAPConfigurations.getFuncionarioAttribute());
		Attribute lectivoAttribute = ldapAttributes.get(LDAPConfigurations.getLectivoAttribute());
		Attribute candidatoAttribute = ldapAttributes.get(LDAPConfigurations.getCandidatoAttribute());
		
		try {
			
			// Student takes precedence: an entry with both student and employee attributes is
			// handled only as a student, and a student code without a course code falls through to
			// the later branches.
			if (alunoAttribute != null && cursoAttribute != null) {
				
				// Attribute.get returns the first value, so only one code is used from a
				// multi-valued attribute; a non-numeric value raises NumberFormatException, which
				// none of the catch blocks below handles.
				Long cdAluno = new Long((String) alunoAttribute.get());
				Integer cdCurso = new Integer((String) cursoAttribute.get());
				
				userPersonalizeInfo.setGroupId(AlratroNetUserConditions.processAlunoMainGroup(cdCurso, cdAluno));
				userPersonalizeInfo.setDetail("cd_aluno", cdAluno.toString());
				userPersonalizeInfo.setDetail("cd_curso", cdCurso.toString());
				
			} else if (funcionarioAttribute != null) {
				
				Integer cdFuncionario = new Integer((String) funcionarioAttribute.get());
				
				userPersonalizeInfo.setGroupId(AlratroNetUserConditions.processFuncionarioMainGroup(cdFuncionario));
				userPersonalizeInfo.setDetail("cd_funcionario", cdFuncionario.toString());
				
			} else if (lectivoAttribute != null && candidatoAttribute != null) {
				
				// The academic-year code is kept as text, unlike the numeric candidate code, and
				// is passed to the group lookup unparsed.
				String cdLectivo = (String) lectivoAttribute.get();
				Long cdCandidato = new Long((String) candidatoAttribute.get());
				
				userPersonalizeInfo.setGroupId(AlratroNetUserConditions.processCandidatoMainGroup(cdLectivo, cdCandidato));
				userPersonalizeInfo.setDetail("cd_candidato", cdCandidato.toString());
				userPersonalizeInfo.setDetail("cd_lectivo", cdLectivo);
				
			}
			
		} catch (NamingException e) {
			// Printing the trace and continuing leaves the group id unset, which the check below
			// turns into the default group.
			e.printStackTrace();
		} catch (LDAPOperationException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// This covers the case where no branch matched, the case where the group lookup returned
		// null and the case where it failed.
		if (userPersonalizeInfo.getGroupId() == null) {
			userPersonalizeInfo.setGroupId(GroupConstants.GroupsIds.USER_REGISTO_INCOMPLETO_GROUPID);
		}
		
		return userPersonalizeInfo;
	}
}
