/*
 * Maps an o7.l form state to a new one through state.Q. It builds a u7.i_2 entry from the store's
 * view info and the selected index.
 */
package app.sync;

public final class PageAnswerLambda extends V9.l implements U9.b_2 {
    public final int index;
    public final ContentStore store;

    public PageAnswerLambda(ContentStore store, int index) {
        super(1);
        this.store = store;
        this.index = index;
    }

    @Override
    public final Object a(Object value) {
        o7.l state = (o7.l) value;
        V9.k_2.f(state, "state");
        ContentStore contentStore = this.store;
        String identifier = ((r7.V_2) ((ConfigHolder) contentStore).viewInfo).E.B;
        int selectedIndex = this.index;
        Integer boxedIndex = Integer.valueOf(selectedIndex);
        r7.m0_2 info = ((ConfigHolder) this.store).viewInfo;
        // The third argument is true when an index is chosen (index > -1) or G.a is false. For
        // example, index -1 with G.a true gives false, while index 0 gives true.
        return state.Q(new u7.i_2(identifier, boxedIndex, selectedIndex > -1 || !((r7.V_2) info).G.a, ((r7.V_2) info).I, s8.h_2.H(selectedIndex)));
    }
}
