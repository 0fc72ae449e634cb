package pt.bratevex.alratro.entities.cmenet.config;

/**
 * Stands in for the academic-management system's dashboards' configuration service, which is not
 * part of this program; the program only names it (by its class's simple name), for access rights
 * and links.
 */
public class ConfigCMEService {
}
