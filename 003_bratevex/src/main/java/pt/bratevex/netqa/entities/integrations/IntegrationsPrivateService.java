package pt.bratevex.netqa.entities.integrations;

/**
 * The private service of netQ@'s links, whose access the teachers are granted and revoked with the
 * front office's; only its name is used here.
 */
public class IntegrationsPrivateService {
}
