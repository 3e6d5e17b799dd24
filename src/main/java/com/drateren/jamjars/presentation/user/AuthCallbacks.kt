package com.drateren.jamjars.presentation.user

// What AccountService hands the outcome of a sign-in call to: null on success, else the failure.
typealias LoginCallback = (Throwable?) -> Unit
typealias SignupResultCallback = (Throwable?) -> Unit
typealias AuthWithGoogleCallback = (Throwable?) -> Unit
typealias SendPasswordResetCallback = (Throwable?) -> Unit
