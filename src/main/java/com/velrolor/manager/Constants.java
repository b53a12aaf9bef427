/*
 * Empty final class that declares no constants or members.
 */
package com.velrolor.manager;

public final class Constants {

}
