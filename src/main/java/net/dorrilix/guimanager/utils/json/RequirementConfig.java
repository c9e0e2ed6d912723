/*
 * Holds a requirement's settings. Requirement reads type, amount, permission and both event lists.
 */
package net.dorrilix.guimanager.utils.json;

import java.util.List;

public final class RequirementConfig {
    public String type;
    public Integer amount;
    public String value;
    public String permission;
    public List<String> successEvent;
    public List<String> failEvent;
}
