package pt.bratevex.dif.content.model.dao;

/**
 * Home interface for Entity:INodeAclDAO
 *
 */
public interface INodeAclDAO extends pt.bratevex.dif.content.model.dao.auto.IAutoNodeAclDAO {

}
