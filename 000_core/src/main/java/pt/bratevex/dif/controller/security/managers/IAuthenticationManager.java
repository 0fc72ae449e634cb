package pt.bratevex.dif.controller.security.managers;

/**
 * Authenticates the users of the program's sessions.
 */
public interface IAuthenticationManager {
}
