/*
 * Documents DAO that inherits all behaviour from AutoDocumentsDAOImpl and adds no members.
 */
package pt.bratevex.dif.documents.model.dao.impl;

import pt.bratevex.dif.documents.model.dao.IDocumentsDAO;
import pt.bratevex.dif.documents.model.dao.auto.impl.AutoDocumentsDAOImpl;

public class DocumentsDAOImpl extends AutoDocumentsDAOImpl implements IDocumentsDAO {

}
