package com.velrolor.manager.remote;

public final class PasswordService {
}
