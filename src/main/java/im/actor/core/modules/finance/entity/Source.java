/*
 * Holds a finance source (its type, title, icon, card and account numbers and sort key) as a plain
 * record. create builds one from a SourceVM and turns its sort key into a long through
 * JavaUtil.getSortKey. JsonProcessor tags serialized instances with DATA_TYPE.
 */
package im.actor.core.modules.finance.entity;

import im.actor.core.entity.content.system.AdminSourceContent;
import im.actor.core.modules.common.EntityModel;
import im.actor.core.modules.finance.view.entity.SourceVM;
import im.actor.core.util.JavaUtil;

public class Source implements EntityModel {
    public static final String DATA_TYPE = "admin_source";

    public AdminSourceContent.Type type;
    public String title;
    public Integer icon;
    public String card_num;
    public String account_num;
    public long sort_key;

    public Source(AdminSourceContent.Type type, String title, Integer icon, String card_num, String account_num, long sort_key) {
        this.type = type;
        this.title = title;
        this.icon = icon;
        this.card_num = card_num;
        this.account_num = account_num;
        this.sort_key = sort_key;
    }

    /**
     * A null view model gives null instead of throwing, so callers must null-check the result.
     */
    public static Source create(SourceVM source) {
        if (source != null)
            return new Source(source.type, source.title, source.icon, source.card_num, source.account_num, JavaUtil.getSortKey(source.sort_key));
        else
            return null;
    }
}
