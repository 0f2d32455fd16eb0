/*
 * Keeps PublicNumber rows in the xUtils database and mirrors them in a static map keyed by userId.
 * getInstance creates the single instance on first use with the shared DbManager. queryAll loads
 * the map from the table once and afterwards returns that same map; both save methods load it
 * first if needed, put entries into it, then write to the database.
 */
package com.lanmelor.model.attentionlist;

import com.dao.DBManagerXutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class PublicNumberDao {
    DbManager db;
    private static PublicNumberDao instance;
    private static Map<String, PublicNumber> map;

    //单例
    public static PublicNumberDao getInstance() {
        if (instance == null) {
            instance = new PublicNumberDao(DBManagerXutils.getDbManager());
        }
        return instance;
    }

    private PublicNumberDao(DbManager db) {
        this.db = db;
    }

    /**
     * 保存订阅号
     *
     * @param publicNumberList
     */
    public void save(List<PublicNumber> publicNumberList) {
        // Loading first means map is not null at put; entries enter the cache before the write, so
        // they stay there even if saveOrUpdate fails, and a later duplicate userId replaces an
        // earlier one.
        if (map == null) queryAll();
        try {
            for (PublicNumber p : publicNumberList) {
                map.put(p.userId, p);
            }
            db.saveOrUpdate(publicNumberList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存订阅号
     *
     * @param publicNumber
     */
    public void save(PublicNumber publicNumber) {
        List<PublicNumber> resultList = new ArrayList<>();
        resultList.add(publicNumber);
        if (map == null) queryAll();
        try {
            map.put(publicNumber.userId, publicNumber);
            db.saveOrUpdate(publicNumber);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询本地所有拉取过的订阅号
     */
    public Map<String, PublicNumber> queryAll() {
        if (map != null) return map;
        map = new HashMap<String, PublicNumber>();
        try {
            List<PublicNumber> publicNumberList = db.findAll(PublicNumber.class);
            for (PublicNumber p : publicNumberList) {
                map.put(p.userId,p);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Returning in finally hands back the map even after a DbException, holding whatever
            // rows were added before it.
            return map;
        }
    }
}
