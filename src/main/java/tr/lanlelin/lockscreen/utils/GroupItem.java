package tr.lanlelin.lockscreen.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One group with its title and child rows. The list starts empty.
 */
public class GroupItem {
    public String title; //titre ressource group categorie
    public List<ChildItem> items = new ArrayList<>(); //liste items ressource group categorie
}
