/*
 * Holds one region record (names, codes, coordinates, spelling fields) and computes highlighted
 * text for search results. getIndex() finds which part of the name a keyword matches, trying the
 * first letter, the letter string, the name itself and then the full spelling in that order.
 * getSpannableString() turns that range into a coloured span over "parent-name" text, using the
 * parent city's match when parentCity is set. Both results are cached against the last keyword
 * that produced a match. Ordering uses regionCode while equality is by identity, and cloneCity()
 * copies the region data for storage elsewhere.
 */
package com.norrera.coalunited.db;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class NewCity implements Comparable<NewCity> {

    /**
     * When set, getSpannableString() takes the highlight range from this parent and prefixes the
     * parent's name.
     */
    public NewCity parentCity;

    public long id;

    public double latitude;

    public double longitude;

    public long parentCode;

    public String regionArea;

    public long regionCode;

    public String regionLevel;

    public String regionMemo;

    public String regionName;

    public String regionPhoneCode;

    public String regionPopulation;

    public String regionPostCode;

    public String firstLetter;

    public String spell;

    public String spellLetter;

    public String spellBySpace;

    public String parentName;

    public int sortIndex;

    public String nickName;

    public String nickNameSpell;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameSpell() {
        return nickNameSpell;
    }

    public void setNickNameSpell(String nickNameSpell) {
        this.nickNameSpell = nickNameSpell;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Returns a start and end index of the match (end exclusive), or null when nothing matches.
     * Each branch returns a clone, so callers may shift the result without altering the cached
     * array.
     */
    public int[] getIndex(String keyword) {

        // this.keyword is only updated by getSpannableString(), so this cache hits only for the
        // keyword of the last successful highlight.
        if(indexs != null && keyword.equals(this.keyword)) {
            return indexs.clone();
        }


        indexs = new int[2];
        
        // Without a spelling the range is simply 0 to the keyword length; getSpannableString()
        // later clamps the end to the text length.
        if(spell == null) {
            indexs[0] = 0;
            indexs[1] = keyword.length();
            return indexs.clone();
        }

        //一个汉字
        indexs = new int [2];

        // A first-letter match highlights only the first character.
        if(firstLetter.equals(keyword)) {
            indexs[0] = 0;
            indexs[1] = 1;
            return indexs.clone();
        }

        // The position in spellLetter is used directly as a position in the name, which assumes
        // one letter per character: spellLetter "bj" with keyword "j" gives [1, 2].
        int sIndex = spellLetter.indexOf(keyword);
        if(sIndex >= 0) {
            indexs[0] = sIndex;
            indexs[1] = sIndex + keyword.length();
            return indexs.clone();
        }

        sIndex = regionName.indexOf(keyword);
        if(sIndex >= 0) {
            indexs[0] = sIndex;
            indexs[1] = sIndex + keyword.length();
            return indexs.clone();
        }

        // spellBySpace is split on commas into per-character spellings, and height holds their
        // running lengths. Example: "bei,jing" gives heights [3, 7]; keyword "beij" (length 4)
        // first reaches a height at index 1, so the range is [0, 2]. The start is always 0 here
        // whatever sIndex is, and if no height reaches the keyword length the end stays 0.
        sIndex = spell.indexOf(keyword);
        if(sIndex >= 0) {
            String[] strs = spellBySpace.split(",");

            int j = 0;
            int[] height = new int[strs.length];
            for(int i = 0; i < strs.length; i++) {
                height[i] = j + strs[i].length();
                j = height[i];
            }

            indexs[0] = 0;
            for(int i = 0; i < height.length; i++) {
                if(height[i] >= keyword.length()) {
                    indexs[1] = i+1;
                    break;
                }
            }

            return indexs.clone();
        }

        return null;
    }

    /**
     * Last range computed by getIndex(); cloned before being returned.
     */
    private int[] indexs;

    /**
     * Cached result of the last getSpannableString() call, reused when the same keyword is passed
     * again.
     */
    public SpannableString spannableString;

    /**
     * Only set when a match was found, so a keyword with no match is recomputed on each call.
     */
    public String keyword;

    public SpannableString getSpannableString(String keyword, Context context) {

        if(spannableString != null && keyword.equals(this.keyword)) {
            return spannableString;
        }

        int[] idx;

        // The parent's match indexes the parent's name, which is the start of the prefixed text
        // built below.
        if(parentCity != null) {
            idx = parentCity.getIndex(keyword);

        }else {
            idx = getIndex(keyword);

        }

        // With no match the result is the plain name with no span.
        String s = regionName;
        spannableString = new SpannableString(s);

        if(idx != null) {
            String first = this.regionName;

            // Prefix rule: a parentName that differs from the name gives "parentName-regionName";
            // otherwise a set parentCity gives "parentCityName-regionName". Example: parentName
            // "A", regionName "B" gives "A-B".
            if(parentName != null && !parentName.equals(first)) {
                first = parentName + "-" + first;

            }else if(parentCity != null && idx != null) {
                first = parentCity.regionName + "-" + first;
            }

            // A range found in this city's own name is shifted past the "parentName-" prefix:
            // parentName of length 2 moves [0, 1] to [3, 4]. A range taken from parentCity is not
            // shifted.
            if(parentCity == null) {
                if(parentName != null && !parentName.equals(regionName)) {

                    idx[0] = idx[0] + parentName.length()+1;
                    idx[1] = idx[1] + parentName.length()+1;

                }else if(parentCity != null && idx != null) {

                    idx[0] = idx[0] + parentCity.regionName.length()+1;
                    idx[1] = idx[1] + parentCity.regionName.length()+1;
                }
            }

            spannableString = new SpannableString(first);

            // Clamps the end so that setSpan stays within the text, for example when the keyword
            // is longer than the name.
            if(idx[1] > first.length()) {
                idx[1] = first.length();
            }

            // Colours the matched range with an opaque ARGB colour.
            ForegroundColorSpan span = new ForegroundColorSpan(0xff18c621);
            spannableString.setSpan(span, idx[0], idx[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Recorded only on a match, which also makes getIndex() reuse its cached range for
            // this keyword.
            this.keyword = keyword;
        }

        return spannableString;
    }

    public NewCity() {
    }

    /**
     * The boxed parameters are unboxed into primitive fields, so passing null for id, latitude,
     * longitude, parentCode, regionCode or sortIndex throws a NullPointerException.
     */
    public NewCity(long id, Double latitude, Double longitude, Long parentCode, String regionArea, Long regionCode, String regionLevel, String regionMemo, String regionName, String regionPhoneCode, String regionPopulation, String regionPostCode, String firstLetter, String spell, String spellLetter, String spellBySpace, String parentName, String nickName, Integer sortIndex, String nickNameSpell) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.parentCode = parentCode;
        this.regionArea = regionArea;
        this.regionCode = regionCode;
        this.regionLevel = regionLevel;
        this.regionMemo = regionMemo;
        this.regionName = regionName;
        this.regionPhoneCode = regionPhoneCode;
        this.regionPopulation = regionPopulation;
        this.regionPostCode = regionPostCode;
        this.firstLetter = firstLetter;
        this.spell = spell;
        this.spellLetter = spellLetter;
        this.spellBySpace = spellBySpace;
        this.parentName = parentName;
        this.nickName = nickName;
        this.sortIndex = sortIndex;
        this.nickNameSpell = nickNameSpell;
    }

    /**
     * The getters box the primitive fields, so they never return null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getParentCode() {
        return parentCode;
    }

    public void setParentCode(Long parentCode) {
        this.parentCode = parentCode;
    }

    public String getRegionArea() {
        return regionArea;
    }

    public void setRegionArea(String regionArea) {
        this.regionArea = regionArea;
    }

    public Long getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(Long regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionLevel() {
        return regionLevel;
    }

    public void setRegionLevel(String regionLevel) {
        this.regionLevel = regionLevel;
    }

    public String getRegionMemo() {
        return regionMemo;
    }

    public void setRegionMemo(String regionMemo) {
        this.regionMemo = regionMemo;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionPhoneCode() {
        return regionPhoneCode;
    }

    public void setRegionPhoneCode(String regionPhoneCode) {
        this.regionPhoneCode = regionPhoneCode;
    }

    public String getRegionPopulation() {
        return regionPopulation;
    }

    public void setRegionPopulation(String regionPopulation) {
        this.regionPopulation = regionPopulation;
    }

    public String getRegionPostCode() {
        return regionPostCode;
    }

    public void setRegionPostCode(String regionPostCode) {
        this.regionPostCode = regionPostCode;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getSpellLetter() {
        return spellLetter;
    }

    public void setSpellLetter(String spellLetter) {
        this.spellLetter = spellLetter;
    }

    public String getSpellBySpace() {
        return spellBySpace;
    }

    public void setSpellBySpace(String spellBySpace) {
        this.spellBySpace = spellBySpace;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    @Override
    public int compareTo(NewCity o) {
        // Orders by regionCode, returning 0 only for the same regionCode.
        return Long.compare(this.regionCode, o.regionCode);
    }

    /**
     * Equality is by identity and hashCode is not overridden, so two records with the same
     * regionCode compare as 0 yet are not equal; sorted collections treat them as duplicates while
     * hash-based ones keep both.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Copies the region, spelling and coordinate fields but not id, sortIndex, nickName,
     * nickNameSpell, parentCity or the cached highlight; callers that store the copy set their own
     * id.
     */
    public NewCity cloneCity() {
        NewCity city = new NewCity();

        city.regionName = this.regionName;
        city.regionCode = this.regionCode;
        city.regionArea = this.regionArea;
        city.regionLevel = this.regionLevel;
        city.regionMemo = this.regionMemo;
        city.regionPhoneCode = this.regionPhoneCode;
        city.regionPopulation = this.regionPopulation;
        city.regionPostCode = this.regionPostCode;
        city.parentCode = this.parentCode;
        city.parentName = this.parentName;
        city.latitude = this.latitude;
        city.longitude = this.longitude;
        city.firstLetter = this.firstLetter;
        city.spell = this.spell;
        city.spellLetter = this.spellLetter;
        city.spellBySpace = this.spellBySpace;
        city.parentName = this.parentName;

        return city;
    }
}
