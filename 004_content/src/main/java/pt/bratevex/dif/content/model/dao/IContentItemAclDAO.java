package pt.bratevex.dif.content.model.dao;

/**
 * Home interface for Entity:IContentItemAclDAO
 *
 */
public interface IContentItemAclDAO extends pt.bratevex.dif.content.model.dao.auto.IAutoContentItemAclDAO {

}
