package pt.bratevex.netqa.entities.reports;

/**
 * The private service of netQ@'s reports, whose access the teachers are granted and revoked with the
 * front office's; only its name is used here.
 */
public class ReportsPrivateService {
}
