/*
 * Pairs an r7.s_2 info with a ConfigHolder model, with equality and hashing defined over both
 * fields.
 */
package app.sync;

public final class FormItem {
    public final r7.s_2 info;
    public final ConfigHolder model;

    public FormItem(r7.s_2 info, ConfigHolder model) {
        V9.k_2.f(model, "model");
        this.info = info;
        this.model = model;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FormItem)) {
            return false;
        }
        FormItem formItem = (FormItem) other;
        r7.s_2 otherInfo = formItem.info;
        if (!V9.k_2.a(this.info, otherInfo)) {
            return false;
        }
        if (!V9.k_2.a(this.model, formItem.model)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same two fields as equals, so equal items hash alike. Example: info hash 2 and
        // model hash 5 give 2 * 31 + 5 = 67.
        return this.model.hashCode() + (this.info.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Item(info=" + this.info + ", model=" + this.model + ")";
    }
}
