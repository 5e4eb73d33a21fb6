package f9

/** Asks for the logged-in member's own profile. */
class UserInfoRequest
