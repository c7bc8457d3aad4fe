/*
 * A class with no properties or members; instances carry no data.
 */
package com.welraria.bjfy.customer.net.bean.nfc

class TopUPBean
