/*
 * Data-access contract for Resource entities keyed by Integer ids.
 */
package com.base.security.dao;

import com.base.orm.IBaseDao;
import com.base.security.entity.Resource;

public interface IResourceDao extends IBaseDao<Resource, Integer> {

}
