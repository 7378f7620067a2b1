/*
 * Pairs a city record with its spelling record, and toNewCity flattens both into a single NewCity.
 * Both city and spell must be non-null before toNewCity is called, because the copies read from
 * each of them unconditionally.
 */
package com.norrera.coalunited.bean;

import com.norrera.coalunited.db.NewCity;

public class NewCityDTO {
    public CityInner city;
    public SpellInner spell;

    public NewCity toNewCity() {
        NewCity newCity = new NewCity();
        newCity.firstLetter = spell.firstLetter;
        newCity.spell = spell.spell;
        newCity.spellLetter = spell.spellLetter;
        newCity.latitude = city.latitude;
        newCity.longitude = city.longitude;
        newCity.parentCode = city.parentCode;
        newCity.regionCode = city.regionCode;
        newCity.regionArea = city.regionArea;
        newCity.regionLevel = city.regionLevel;
        newCity.regionMemo = city.regionMemo;
        newCity.regionPopulation = city.regionPopulation;
        newCity.regionName = city.regionName;
        newCity.regionPostCode = city.regionPostCode;
        newCity.regionPhoneCode = city.regionPhoneCode;
        // Takes spellBySpace from the city's regionNameSpell and falls back to the spell record
        // only when that value is null. An empty string still counts as present and is copied as
        // is.
        if (city.regionNameSpell != null) {
            newCity.spellBySpace = city.regionNameSpell;
        } else {
            newCity.spellBySpace = spell.spellBySpace;
        }
        newCity.nickName = city.nickName;
        newCity.sortIndex = city.sortIndex;
        newCity.nickNameSpell = city.nickNameSpell;
        return newCity;
    }


    /**
     * SpellInner and CityInner are non-static inner classes, so each instance holds a reference to
     * an enclosing NewCityDTO.
     */
    public class SpellInner {

        public String firstLetter;

        public String spell;

        public String spellBySpace;

        public String spellLetter;

    }

    public class CityInner {
        /**
         * The boxed Double and Long fields may be null and are copied to NewCity unchanged. The
         * primitive sortIndex defaults to 0 when it is never set.
         */
        public Double latitude;
        public Double longitude;
        public Long parentCode;

        public Long regionCode;

        public String regionArea;

        public String regionLevel;

        public String regionMemo;

        public String regionPopulation;

        public String regionName;

        public String regionPostCode;

        public String regionPhoneCode;

        public String regionNameSpell;

        public String nickName;

        public int sortIndex;

        public String nickNameSpell;

    }
}
