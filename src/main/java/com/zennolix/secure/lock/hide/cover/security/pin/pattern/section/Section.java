/*
 * Plain holder that pairs a section name with a list of untyped items. Both fields are public and
 * stay null when the no-argument constructor is used.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern.section;

import java.util.List;

public class Section {
    public String sectionName;
    public List<Object> sectionItems;

    public Section() {

    }

    public Section(String sectionName, List<Object> sectionItems) {
        this.sectionName = sectionName;
        this.sectionItems = sectionItems;
    }

    @Override
    public String toString() {
        return "Section{" +
                "sectionName='" + sectionName + '\'' +
                ", sectionItems=" + sectionItems +
                '}';
    }
}
