package org.elbetor.admin.web;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Access point for obtaining all Pluggable admin menu item objects
 * from Spring Application Context.
 *
 */
public class AdminMenuItemsUIService {

    private static final Logger log = LoggerFactory.getLogger(AdminMenuItemsUIService.class);

    /**
     * Menu items are collected from every AdminMenuItem bean in the application context.
     * Not required, so the field stays null when no AdminMenuItem bean exists. getItemsByGroup
     * handles that case.
     */
    @Autowired(required = false)
    List<AdminMenuItem> adminMenuItems;

    /**
     * This method returns all menu items for a particular group.
     *
     * <p>Returns empty list if {@code adminMenuItems} is null</p>
     *
     * @param menuItemGroup group of pluggable menu items
     * @return list of admin menu items for the group
     */
    public List<AdminMenuItem> getItemsByGroup(AdminMenuItem.MenuGroup menuItemGroup) {
        if (adminMenuItems == null) {
            log.debug("No pluggable admin menu items are published in the application context");
            return Collections.emptyList();
        }

        final List<AdminMenuItem> groupMenuItems = new ArrayList<>();

        for (AdminMenuItem adminMenuItem : adminMenuItems) {
            // The group argument must be non-null. Items whose group is null never match.
            if (menuItemGroup.equals(adminMenuItem.getGroup())) {
                groupMenuItems.add(adminMenuItem);
            }
        }
        // Keeps the injected list order and returns a new list on each call.
        return groupMenuItems;
    }
}
