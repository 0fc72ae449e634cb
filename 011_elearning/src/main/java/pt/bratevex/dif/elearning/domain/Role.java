/*
 * Lists two constants, STUDENT and TEACHER, which carry no fields or behaviour.
 */
package pt.bratevex.dif.elearning.domain;

public enum Role {
	STUDENT, TEACHER;
}
