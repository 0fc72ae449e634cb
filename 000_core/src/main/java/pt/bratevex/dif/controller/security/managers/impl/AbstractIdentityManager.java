package pt.bratevex.dif.controller.security.managers.impl;

import pt.bratevex.dif.controller.security.managers.IIdentityManager;

/**
 * Base of the identity managers.
 */
public abstract class AbstractIdentityManager implements IIdentityManager {
}
