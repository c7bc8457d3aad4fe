/*
 * Returns ten fixed placeholder addresses for the bus search screen. Each entry carries the
 * address category and type that BusSearchActivity's companion holds at call time. Callers reach
 * it through the shared instance.
 */
package com.welraria.bjfy.customer.ui.formulatebus.search.data;

import com.welraria.bjfy.customer.net.bean.Address;
import com.welraria.bjfy.customer.ui.formulatebus.search.BusSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：BusSearchAddressData
 */
public final class BusSearchAddressData {

  /**
   * Holds no state, so every caller sharing this one instance gets the same results.
   */
  public static final BusSearchAddressData instance = new BusSearchAddressData();

  /**
   * getAddresses
   *
   * @return List<Address>
   */
  public final List<Address> getAddresses() {
    // A new list is built on every call, so a caller that modifies it does not change later
    // results.
    List<Address> list = new ArrayList<>();
    // Category and type are read again for each entry, and the last three constructor arguments
    // are always empty strings.
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定1", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定2", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定3", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定4", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定5", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定6", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定7", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定8", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定9", "", ""));
    list.add(
        new Address(BusSearchActivity.Companion.getAddressCategory(),
            BusSearchActivity.Companion.getAddressType(), "数据待定10", "", ""));
    // Always ten entries, numbered one to ten in insertion order.
    return list;
  }
}
