/*
 * Maps NewCity entities to the SQLite table CITY through greenDAO and adds region lookups on top.
 * The Properties ordinals, the column order in createTable, the bind positions in bindValues and
 * the cursor offsets in readEntity all follow one order of twenty columns. Adding or moving a
 * column therefore means changing every one of them together. The lookup methods hand SQL tails to
 * queryRawCreate. The keyword search passes its hits through searchCityNewMore, which calls
 * getChildCity to add the children of c0 and d1 entries. updateAllCity2 replaces the whole table
 * and fills parentName before inserting.
 */
package com.norrera.coalunited.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** 
 * DAO for table "CITY".
 */
public class NewCityDao extends AbstractDao<NewCity, Long> {

    /**
     * greenDAO's DaoConfig reads this field by reflection, so it must keep the name TABLENAME; the
     * DDL below uses it too.
     */
    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity NewCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. The
         * ordinal is the cursor offset read in readEntity and one less than the bind position in
         * bindValues: RegionCode is ordinal 5, read at offset + 5 and bound at 6. Id is the only
         * primary key and maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property ParentCode = new Property(3, Long.class, "parentCode", false, "PARENT_CODE");
        public final static Property RegionArea = new Property(4, String.class, "regionArea", false, "REGION_AREA");
        public final static Property RegionCode = new Property(5, Long.class, "regionCode", false, "REGION_CODE");
        public final static Property RegionLevel = new Property(6, String.class, "regionLevel", false, "REGION_LEVEL");
        public final static Property RegionMemo = new Property(7, String.class, "regionMemo", false, "REGION_MEMO");
        public final static Property RegionName = new Property(8, String.class, "regionName", false, "REGION_NAME");
        public final static Property RegionPhoneCode = new Property(9, String.class, "regionPhoneCode", false, "REGION_PHONE_CODE");
        public final static Property RegionPopulation = new Property(10, String.class, "regionPopulation", false, "REGION_POPULATION");
        public final static Property RegionPostCode = new Property(11, String.class, "regionPostCode", false, "REGION_POST_CODE");
        public final static Property FirstLetter = new Property(12, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property Spell = new Property(13, String.class, "spell", false, "SPELL");
        public final static Property SpellLetter = new Property(14, String.class, "spellLetter", false, "SPELL_LETTER");
        public final static Property SpellBySpace = new Property(15, String.class, "spellBySpace", false, "SPELL_BY_SPACE");
        public final static Property ParentName = new Property(16, String.class, "parentName", false, "PARENT_NAME");
        public final static Property NickName = new Property(17, String.class, "nickName", false, "NICK_NAME");
        public final static Property SortIndex = new Property(18, Integer.class, "sortIndex", false, "SORT_INDEX");
        public final static Property NickNameSpell = new Property(19, String.class, "nickNameSpell", false, "NICK_NAME_SPELL");
    }


    public NewCityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * NewCityDaoSession passes itself here, so the DAO works with that session's cloned config and
     * identity scope.
     */
    public NewCityDao(DaoConfig config, NewCityDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when CITY already exists; with false it
        // fails in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite fills it from the row id when it is inserted as
        // NULL. The column order here must match the Properties ordinals.
        db.execSQL("CREATE TABLE " + constraint + "'" + TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'LATITUDE' REAL," + // 1: latitude
                "'LONGITUDE' REAL," + // 2: longitude
                "'PARENT_CODE' INTEGER," + // 3: parentCode
                "'REGION_AREA' TEXT," + // 4: regionArea
                "'REGION_CODE' INTEGER  ," + // 5: regionCode
                "'REGION_LEVEL' TEXT," + // 6: regionLevel
                "'REGION_MEMO' TEXT," + // 7: regionMemo
                "'REGION_NAME' TEXT," + // 8: regionName
                "'REGION_PHONE_CODE' TEXT," + // 9: regionPhoneCode
                "'REGION_POPULATION' TEXT," + // 10: regionPopulation
                "'REGION_POST_CODE' TEXT," + // 11: regionPostCode
                "'FIRST_LETTER' TEXT," + // 12: firstLetter
                "'SPELL' TEXT," + // 13: spell
                "'SPELL_LETTER' TEXT," + // 14: spellLetter
                "'SPELL_BY_SPACE' TEXT," + // 15: spellBySpace
                "'PARENT_NAME' TEXT," + // 16: parentName
                "'NICK_NAME' TEXT," + // 17: nickName
                "'SORT_INDEX' INTEGER," + // 18: sortIndex
                "'NICK_NAME_SPELL' TEXT );"); // 19: nickNameSpell
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NewCity entity) {
        // The compiled statement is reused across rows, and SQLite keeps bindings until they are
        // cleared. Without this, a null field would inherit the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        // Each field is bound only when non-null, and unbound slots stay NULL after the clear
        // above. A null id leaves _id NULL, so SQLite picks the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(2, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(3, longitude);
        }
 
        Long parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindLong(4, parentCode);
        }
 
        String regionArea = entity.getRegionArea();
        if (regionArea != null) {
            stmt.bindString(5, regionArea);
        }
 
        Long regionCode = entity.getRegionCode();
        if (regionCode != null) {
            stmt.bindLong(6, regionCode);
        }
 
        String regionLevel = entity.getRegionLevel();
        if (regionLevel != null) {
            stmt.bindString(7, regionLevel);
        }
 
        String regionMemo = entity.getRegionMemo();
        if (regionMemo != null) {
            stmt.bindString(8, regionMemo);
        }
 
        String regionName = entity.getRegionName();
        if (regionName != null) {
            stmt.bindString(9, regionName);
        }
 
        String regionPhoneCode = entity.getRegionPhoneCode();
        if (regionPhoneCode != null) {
            stmt.bindString(10, regionPhoneCode);
        }
 
        String regionPopulation = entity.getRegionPopulation();
        if (regionPopulation != null) {
            stmt.bindString(11, regionPopulation);
        }
 
        String regionPostCode = entity.getRegionPostCode();
        if (regionPostCode != null) {
            stmt.bindString(12, regionPostCode);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(13, firstLetter);
        }
 
        String spell = entity.getSpell();
        if (spell != null) {
            stmt.bindString(14, spell);
        }
 
        String spellLetter = entity.getSpellLetter();
        if (spellLetter != null) {
            stmt.bindString(15, spellLetter);
        }
 
        String spellBySpace = entity.getSpellBySpace();
        if (spellBySpace != null) {
            stmt.bindString(16, spellBySpace);
        }
 
        String parentName = entity.getParentName();
        if (parentName != null) {
            stmt.bindString(17, parentName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(18, nickName);
        }
 
        // The Integer sort index is widened to long, because SQLite binds integers as 64-bit
        // values.
        Integer sortIndex = entity.getSortIndex();
        if (sortIndex != null) {
            stmt.bindLong(19, sortIndex);
        }
 
        String nickNameSpell = entity.getNickNameSpell();
        if (nickNameSpell != null) {
            stmt.bindString(20, nickNameSpell);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NewCity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so each field reads offset
        // plus its ordinal. isNull is checked first because the primitive getters cannot report
        // NULL.
        NewCity entity = new NewCity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // parentCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // regionArea
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // regionCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // regionLevel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // regionMemo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // regionName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // regionPhoneCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // regionPopulation
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // regionPostCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // firstLetter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // spell
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // spellLetter
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // spellBySpace
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // parentName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // nickName
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // sortIndex
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // nickNameSpell
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NewCity entity, int offset) {
        // Refills an existing entity in place using the same offsets as the constructor form, so
        // both forms must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setParentCode(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRegionArea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRegionCode(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRegionLevel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRegionMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRegionName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRegionPhoneCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRegionPopulation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRegionPostCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFirstLetter(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSpell(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSpellLetter(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpellBySpace(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setParentName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setNickName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSortIndex(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setNickNameSpell(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(NewCity entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the SQLite row id and the key are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(NewCity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets greenDAO issue UPDATE statements for this table, keyed by _id.
        return true;
    }
    
    /**
     * 清空并更新所有的城市数据
     * @param list
     */
    
    public void updateAllCity2(List<NewCity> list) {
        // Every existing row is removed first, so the table ends up holding exactly the given
        // list.
        deleteAll();
        
        for(int i=0;i<list.size();i++)
        {
        	NewCity c =list.get(i);
        	// Ids become list positions starting at 0, replacing any id the entity held: a
        	// three-item list is stored with ids 0, 1 and 2.
        	c.id=i;
        	//先找上层城市，赋值层级名字
        	for(int j=0;j<list.size();j++)
        	{
        		NewCity oneCity =list.get(j);
        		// A parentCode of 0 is skipped. Otherwise the first entry in the list whose
        		// regionCode matches wins: an entry with parentCode 110000 takes the regionName of
        		// the first entry with regionCode 110000. Each entry scans the full list, so the
        		// work grows with the square of the list size.
        		if(c.parentCode != 0 && oneCity.regionCode == c.parentCode)
        		{
        			c.parentName = oneCity.regionName;
        			break;
        		}
        	}
        }
        // Inserts all rows in one transaction. true has greenDAO write each inserted row id back
        // into its entity through updateKeyAfterInsert.
        insertInTx(list , true);
    }
    
    //根据关键字模糊查询
    public List<NewCity> searchCityNew(String word) {
    	// Quotes are stripped because the keyword is concatenated into the SQL text instead of
    	// being bound as an argument.
    	String s = word.replace("'", "").replace("\"", "");
    	
      // Matches a name containing the keyword, a SPELL starting with it, or a SPELL_LETTER
      // containing it. For "bj" this gives REGION_NAME like '%bj%' OR SPELL LIKE 'bj%' OR
      // SPELL_LETTER LIKE '%bj%'. Rows come back ordered by REGION_LEVEL as text.
      String where = " WHERE  REGION_NAME like '%"+ s + "%'" + " OR SPELL LIKE '" + s + "%' OR SPELL_LETTER LIKE '%" + s + "%' "
      		+ "ORDER BY REGION_LEVEL ";
      // queryRawCreate appends this text after greenDAO's SELECT of all CITY columns.
      Query<NewCity> query = queryRawCreate(where);
      List<NewCity> cities = query.list();
      // The hits are then expanded with child entries and re-sorted by searchCityNewMore.
      return searchCityNewMore(cities , word);
    }
    
  //补充各结果的下级城市
    public List<NewCity> searchCityNewMore(List<NewCity> cities , String word) {
    	// The TreeSet orders results by NewCity's own comparison and keeps only one of any entries
    	// that compare equal. NewCity must therefore be Comparable, or add throws
    	// ClassCastException.
    	Set<NewCity> set = new TreeSet<NewCity>();
    	for(int i=0;i<cities.size();i++)
    	{
    		NewCity n = cities.get(i);
    		// A c0 entry is not kept itself, but its children are. regionLevel must be non-null
    		// here, since equals is called on it.
    		if(!n.regionLevel.equals("c0"))
    		{
    			set.add(n);
    		}
    		// parentCity is cleared so a direct hit carries no parent link; only the children
    		// fetched below get one.
    		n.parentCity = null;
    		// Only c0 and d1 entries are expanded, with one getChildCity query each. For example,
    		// a d1 hit with regionCode 370100 adds every row whose PARENT_CODE is 370100, each
    		// pointing back to that hit through parentCity.
    		if(n.regionLevel.equals("d1") || n.regionLevel.equals("c0"))
    		{
    			List<NewCity> l = getChildCity(n.regionCode);
    			for(int i1 =0;i1<l.size();i1++)
    			{
    				l.get(i1).parentCity = n;
    				// If an equal element is already in the set, add leaves that element in place
    				// and discards this one.
    				set.add(l.get(i1));
    			}
    		}
    	}
    	
    	// Copies the set into a list in the TreeSet's sort order.
    	List<NewCity> l = new ArrayList<NewCity>();
    	l.addAll(set);
    	return l;
    }
  //根据关键字模糊查询
    public List<NewCity> searchCityNew2(String word) {
    	String s = word.replace("'", "").replace("\"", "");
    	
      // Matches only a name prefix and has no ORDER BY, so rows come back in whatever order SQLite
      // returns.
      String where = " WHERE  REGION_NAME like '" + s + "%'";
      Query<NewCity> query = queryRawCreate(where);
      return query.list();
    }
    
    public List<NewCity> getChildCity(Long code) {
        // The code is passed as a bound argument, and the children come back ordered by
        // SORT_INDEX.
        String where = " WHERE PARENT_CODE = ? Order by SORT_INDEX";
        Query<NewCity> query = queryRawCreate(where, code);
        List<NewCity> cityList = query.list();
        return cityList;
    }
    
    /**
     * Returns the first row whose REGION_CODE equals code, or null when none matches. No ORDER BY
     * decides which row is first if codes repeat.
     */
    public NewCity getParentCity(Long code) {
        String where = " WHERE REGION_CODE = ?";
        Query<NewCity> query = queryRawCreate(where, code);
        List<NewCity> cityList = query.list();
        if(cityList.size() > 0)
        {
        	return cityList.get(0);
        }
        else
        {
        	return null;
        }
    }
    
    //获取省列表
    public List<NewCity> getProvince() {
      // Lists the rows at level c0, the same level searchCityNewMore expands into children,
      // ordered by SORT_INDEX.
      String where = " WHERE REGION_LEVEL = 'c0' Order by SORT_INDEX";
      Query<NewCity> query =null;
    	  query = queryRawCreate(where);
      List<NewCity> cityList = query.list();
      return cityList;
  }
    
  //获取省的城市列表
    public List<NewCity> getProvinceCitys(String provinceCode) {
        // Returns children of the given code restricted to level d1, ordered by SORT_INDEX. Both
        // values are bound as arguments.
        String where = " WHERE PARENT_CODE = ? AND REGION_LEVEL = ? Order by SORT_INDEX";
        Query<NewCity> query = queryRawCreate(where, provinceCode , "d1");
        List<NewCity> cityList = query.list();
        return cityList;
    }
    
    /**
     * Same lookup as getParentCity: the first row with a matching REGION_CODE, or null.
     */
    public NewCity getCity(Long code) {
    	String where = " WHERE REGION_CODE = ? ";
    	Query<NewCity> query = queryRawCreate(where, code);
        List<NewCity> cityList = query.list();
        if(cityList != null && cityList.size() > 0)
            return cityList.get(0);
        return null;
    }
    
    /**
     * 取所有城市数量
     * @return long
     */
    public long getAllCount() {
        // Counts every row currently in CITY.
        return count();
    }
	
}
