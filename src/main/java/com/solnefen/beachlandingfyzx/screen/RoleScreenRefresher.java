/*
 * Callback given to role cards that shows the role screen's success dialog on its current stage,
 * then rereads the coin count and lays out its display.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.solnefen.beachlandingfyzx.Initializable;

final class RoleScreenRefresher implements Initializable {
    final RoleScreen screen;

    RoleScreenRefresher(RoleScreen roleScreen) {
        this.screen = roleScreen;
    }

    @Override
    public final void initOnce() {
        this.screen.successDialog.show(this.screen.stage);
        this.screen.refreshCoins();
    }
}
