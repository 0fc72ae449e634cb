package pt.bratevex.dif.content.model.dao;

/**
 * Home interface for Entity:IContentItemDAO
 *
 */
public interface IContentItemDAO extends pt.bratevex.dif.content.model.dao.auto.IAutoContentItemDAO {

}
