// Stand-in for the HN union SDK, which no registry serves: the answer of the quit dialog.
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {
    void onQuit();

    void onCancel();
}
