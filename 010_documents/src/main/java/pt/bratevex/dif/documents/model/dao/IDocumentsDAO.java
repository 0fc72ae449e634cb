/*
 * Documents data-access contract that adds nothing to the inherited IAutoDocumentsDAO
 * declarations.
 */
package pt.bratevex.dif.documents.model.dao;

import pt.bratevex.dif.documents.model.dao.auto.IAutoDocumentsDAO;

public interface IDocumentsDAO extends IAutoDocumentsDAO {

}
