package pt.bratevex.dif.content.model.dao;

/**
 * Home interface for Entity:INodeDAO
 *
 */
public interface INodeDAO extends pt.bratevex.dif.content.model.dao.auto.IAutoNodeDAO {

}
