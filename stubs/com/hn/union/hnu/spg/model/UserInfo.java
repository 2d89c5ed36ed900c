// Stand-in for the HN union SDK, which no registry serves: the signed-in user, of whom AdManager reads nothing.
package com.hn.union.hnu.spg.model;

public class UserInfo {
}
